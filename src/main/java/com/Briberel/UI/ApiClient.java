/*
 * Builds a Retrofit RestAdapter for an endpoint and creates the ApiService proxy from it, which
 * callers use directly through m_ApiService.
 */
package com.Briberel.UI;

import retrofit.RestAdapter;

public class ApiClient
{

    public static final String BASE_URL = "http://www.vendor.example";
    RestAdapter m_RestAdapter;
    String m_AuthToken;
    public ApiService m_ApiService;

    public ApiClient()
    {
        m_RestAdapter = new RestAdapter.Builder().setEndpoint(BASE_URL).build();
        m_ApiService = m_RestAdapter.create(ApiService.class);
    }

    /**
     * Same as the default constructor but with a caller-given endpoint; MainActivity passes
     * BASE_URL.
     */
    public ApiClient(String URL)
    {
        m_RestAdapter = new RestAdapter.Builder().setEndpoint(URL).build();
        m_ApiService = m_RestAdapter.create(ApiService.class);
    }
}
