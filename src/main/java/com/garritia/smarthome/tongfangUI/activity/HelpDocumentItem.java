/*
 * Plain data row for the help list; HelpDocumentItemClickListener copies its four public fields
 * into intent extras.
 */
package com.garritia.smarthome.tongfangUI.activity;

public class HelpDocumentItem {//帮助文档详情的数据项
    public String title;
    public String info;
    public int size;
    public int id;

    final HelpDocumentActivity activity;

    public HelpDocumentItem(final HelpDocumentActivity activity) {
        this.activity = activity;
    }
}
