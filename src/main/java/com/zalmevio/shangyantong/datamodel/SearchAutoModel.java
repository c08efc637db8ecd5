/*
 * Holds a search keyword's id and content, both starting as empty strings. Each setter returns
 * this, so new SearchAutoModel().setId("1").setContent("tea") builds an entry in one expression.
 */
package com.zalmevio.shangyantong.datamodel;

/**
 * 搜索 本地历史记录中 关键字的 model
 */
public class SearchAutoModel {

    private String id = "";
    private String content = "";

    public String getId() {
        return id;
    }

    public SearchAutoModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SearchAutoModel setContent(String content) {
        this.content = content;
        return this;
    }
}
