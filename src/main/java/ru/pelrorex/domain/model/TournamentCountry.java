/*
 * Groups a country's tournaments as one parent row of an expandable list, which reads and replaces
 * the child list through the ParentObject methods while the country stays fixed.
 */
package ru.pelrorex.domain.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A country row of the tournament list, whose children are its tournaments.
 */
public class TournamentCountry implements ParentObject {

    private final Country country;
    /**
     * Starts as an empty list rather than null, and the setter swaps in the given list itself.
     */
    private List<Object> children = new ArrayList<>();

    public TournamentCountry(Country country) {
        this.country = country;
    }

    public Country getCountry() {
        return country;
    }

    @Override
    public List<Object> getChildObjectList() {
        return children;
    }

    @Override
    public void setChildObjectList(List<Object> childObjectList) {
        this.children = childObjectList;
    }
}
