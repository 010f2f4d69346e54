package com.dalrevex.clearmaster.model;

/**
 * The fields of a clean event. CleanEvent is the requery entity generated over it: its property
 * accessors read and write these fields, and its getters and setters go through its proxy.
 */
public abstract class AbstractCleanEvent {
    protected int id;
    protected String extra;
    protected long totalLength;
    protected int type;
    protected String link;
    protected String appName;
    protected String name;
    protected String data;
    protected String text;
    protected String prompt;
    protected int fileCount;
    protected float weight;
}
