/*
 * Wraps a search query string as an event object; the query is stored and returned unchanged.
 */
package com.dorrovan.raymund.rvamobile.Archives.Models;

public class ArchiveSearchEvent {
    String queryString;

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public ArchiveSearchEvent(String query) {
        queryString = query;
    }
}
