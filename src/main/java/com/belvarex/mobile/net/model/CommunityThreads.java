/*
 * One page of community threads: the list inside a Threads wrapper element, plus TotalCount, both
 * required; the private constructor serves Simple XML.
 */
package com.belvarex.mobile.net.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CommunityThreads {
    @ElementList(name = "Threads") private List<CommunityThread> threads;
    @Element(name = "TotalCount") private int totalCount;

    @SuppressWarnings({"UnusedDeclaration"})
    private CommunityThreads() {}

    public List<CommunityThread> getThreads() {
        return threads;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
