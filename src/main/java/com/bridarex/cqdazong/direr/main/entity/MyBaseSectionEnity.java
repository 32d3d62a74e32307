/*
 * Wraps either a list item or a section header for a sectioned list built on SectionEntity,
 * keeping its own typed copies of the payload and header text; the one-argument constructor makes
 * an item, the others make a header, optionally with a header object.
 */
package com.bridarex.cqdazong.direr.main.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MyBaseSectionEnity<T> extends SectionEntity{
    /**
     * These private fields are separate from the values passed to the superclass constructor, so
     * the setters below change only these copies.
     */
    private String header;
    private T t;
    private T headEntity;

    public MyBaseSectionEnity(Object t){
        super(t);
        // Unchecked cast: a wrong argument type is not caught here but only where the result of
        // getT is used as a T.
        this.t=(T)t;
    }
    /**
     * Header constructors leave t null, while the item constructor leaves header and headEntity
     * null.
     */
    public MyBaseSectionEnity( boolean isHeader, String header) {
        super(isHeader, header);
        this.header=header;
    }
    public MyBaseSectionEnity( boolean isHeader, String header,T headObj) {
        super(isHeader, header);
        this.header=header;
        this.headEntity=headObj;
    }
    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public String getHeader(){
        return header;
    }
    public void setHeader(String header) {
        this.header=header;
    }
    public T getHeadEnity() {
        return headEntity;
    }

    public void setHeadEnity(T headEnity) {
        this.headEntity = headEnity;
    }
}
