/*
 * Response wrapper whose list field Gson fills with CardModel entries.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * 常用卡列表
 */
public class CardListModel {

    public List<CardModel> list;

}
