/*
 * Pairs an integer total with a list of JNJAlreadyApplicantModel entries.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import java.util.List;

public class JNJAlreadyApplicantListModel {

    public int total;
    public List<JNJAlreadyApplicantModel> list;

}
