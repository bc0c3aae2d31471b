/*
 * Maps a server flag id to a Country by walking two parallel arrays, where the id at an index
 * belongs to the country at the same index; ids not listed give NO_INFO.
 */
package ru.pelrorex.domain.model;

/**
 * The server's flag ids of the known countries.
 */
public class Countries {

    private static final long[] IDS = {1, 2, 3, 4, 5, 6};
    private static final Country[] COUNTRIES = {
            Country.UKRAINE, Country.ENGLAND, Country.SPAIN, Country.ITALY, Country.GERMANY, Country.FRANCE
    };

    public static Country get(long flagId) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == flagId) {
                return COUNTRIES[i];
            }
        }
        return Country.NO_INFO;
    }
}
