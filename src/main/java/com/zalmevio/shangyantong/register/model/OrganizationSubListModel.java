/*
 * Holds a flat list of organization sub-entries with no parent entry around them.
 */
package com.zalmevio.shangyantong.register.model;

import java.util.List;

public class OrganizationSubListModel {


    public List<OrganizationSubModel> list;

}
