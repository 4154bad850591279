/*
 * XML model of one community review thread, filled by Simple XML through its private no-argument
 * constructor and read only through getters. Every element except AuthorImageUrl is required, so a
 * missing one makes deserialization fail. AuthorImageUrl stays null when absent.
 */
package com.belvarex.mobile.net.model;

import java.util.Date;

import org.simpleframework.xml.Element;

public class CommunityThread {
    @Element(name = "ID") private long id;
    @Element(name = "ContentId") private long contentId;
    @Element(name = "PostsCount") private int postsCount;
    @Element(name = "AuthorSID") private long authorId;
    @Element(name = "AuthorName") private String authorName;
    @Element(name = "AuthorImageUrl", required = false) private String authorImageUrl;
    @Element(name = "HelpfulVotes") private int helpfulVotes;
    @Element(name = "IsVoted") private boolean isVoted;
    /**
     * Held as a byte, so the rating element must fit in -128 to 127.
     */
    @Element(name = "RatingValue") private byte rating;
    /**
     * Converted by Simple XML's own Date transform, so the text must be in a format that transform
     * accepts.
     */
    @Element(name = "CreationDate") private Date creationDate;
    @Element(name = "ReviewText") private String review;
    @Element(name = "IsPostedBeforePV2") private boolean isPostedBeforePV2;

    @SuppressWarnings({"UnusedDeclaration"})
    private CommunityThread() {}

    public long getId() {
        return id;
    }

    public long getContentId() {
        return contentId;
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public byte getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public int getHelpfulVotes() {
        return helpfulVotes;
    }

    public boolean isVoted() {
        return isVoted;
    }

    public int getPostsCount() {
        return postsCount;
    }

    public boolean isPostedBeforePV2() {
        return isPostedBeforePV2;
    }

    public String getAuthorImageUrl() {
        return authorImageUrl;
    }
}
