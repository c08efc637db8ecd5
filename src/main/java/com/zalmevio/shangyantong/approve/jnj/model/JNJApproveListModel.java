package com.zalmevio.shangyantong.approve.jnj.model;

import com.c.a.a.c_2;

import java.util.List;

public class JNJApproveListModel {

    @c_2(a = "user_name")
    public String userName;

    public String amount;

    public int total;

    public List<JNJApproveModel> list;

}
