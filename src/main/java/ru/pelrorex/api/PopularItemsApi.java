package ru.pelrorex.api;

/**
 * Retrofit interface for popular teams, players and tournaments; paths follow the scheme of {@link SportsApi}.
 */
public interface PopularItemsApi {
}
