package ru.pelrorex.api;

/**
 * Retrofit interface for team data; paths follow the scheme of {@link SportsApi}.
 */
public interface TeamApi {
}
