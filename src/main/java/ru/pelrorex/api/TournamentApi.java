package ru.pelrorex.api;

/**
 * Retrofit interface for tournament data; paths follow the scheme of {@link SportsApi}.
 */
public interface TournamentApi {
}
