/*
 * Paging counts of a response: results per page and total results.
 */
package com.Briberel.ApiClasses;

public class pageinfo {
    public int resultsPerPage;
    public int totalResults;
}
