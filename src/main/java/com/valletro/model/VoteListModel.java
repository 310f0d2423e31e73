/*
 * Wraps the vote entries. The list starts empty rather than null, and each entry's state starts as
 * "", so an entry without a state still returns a non-null String.
 */
package com.valletro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 民主投票列表，state：0未投票，1已投票，2投票结束
 */
public class VoteListModel {
    private List<VoteList> voteList = new ArrayList<VoteList>();

    public List<VoteList> getVoteList() { return voteList; }

    public static class VoteList {
        private String title;
        private String state = "";

        public String getTitle() { return title; }
        public String getState() { return state; }
    }
}
