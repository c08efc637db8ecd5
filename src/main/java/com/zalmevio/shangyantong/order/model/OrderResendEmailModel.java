/*
 * Mutable holder of a title and a content string, both null until assigned.
 */
package com.zalmevio.shangyantong.order.model;

public class OrderResendEmailModel {
    public String title;
    public String content;
}
