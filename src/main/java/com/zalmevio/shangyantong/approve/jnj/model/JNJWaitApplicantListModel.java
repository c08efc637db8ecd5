/*
 * Pairs an integer total with a list of JNJWaitApplicantModel entries.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import java.util.List;

public class JNJWaitApplicantListModel {

    public int total;
    public List<JNJWaitApplicantModel> list;

}
