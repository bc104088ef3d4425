package com.teltaza.quicksharemessenger.models;

import com.teltaza.quicksharemessenger.ultils.GPUImageFilterTools.FilterType;

/**
 * A row of the editor's filter list: the filter type and the percent it is adjusted to (a value
 * above 100 leaves the filter unadjusted).
 */
public class FilterObject {
    private FilterType filter;
    private int values;

    public FilterObject(FilterType filter, int values) {
        this.filter = filter;
        this.values = values;
    }

    public FilterType getFilter() {
        return filter;
    }

    public int getValues() {
        return values;
    }
}
