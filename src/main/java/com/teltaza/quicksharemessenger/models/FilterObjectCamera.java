package com.teltaza.quicksharemessenger.models;

import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools.FilterType;

/**
 * A tile of the camera's filter grid: the filter's name, its preview drawable and its type.
 */
public class FilterObjectCamera {
    private String nameFilter;
    private int avataFilter;
    private FilterType filterType;

    public FilterObjectCamera(String nameFilter, int avataFilter, FilterType filterType) {
        this.nameFilter = nameFilter;
        this.avataFilter = avataFilter;
        this.filterType = filterType;
    }

    public String getNameFilter() {
        return nameFilter;
    }

    public int getAvataFilter() {
        return avataFilter;
    }

    public FilterType getFilterType() {
        return filterType;
    }
}
