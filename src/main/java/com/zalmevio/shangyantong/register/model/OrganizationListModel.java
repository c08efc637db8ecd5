/*
 * Holds a list of organization entries, each carrying its own sub-entries.
 */
package com.zalmevio.shangyantong.register.model;

import java.util.List;

public class OrganizationListModel {

    public List<OrganizationModel> list;

}
