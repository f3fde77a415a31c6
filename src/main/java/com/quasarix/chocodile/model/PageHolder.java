/*
 * Records a paging cursor, for friends or for pins, with its start marker and the millisecond time
 * the object was made.
 */
package com.quasarix.chocodile.model;

public class PageHolder {

    public enum Type {
        FRIENDS,
        PIN
    }

    public Long _id;

    public Type type;
    public String pageStart;
    public Long creationTime = System.currentTimeMillis();

    public PageHolder() {
    }

    public PageHolder(Type type, String pageStart) {
        this();
        this.type = type;
        this.pageStart = pageStart;
    }
}
