package ru.pelrorex.api;

/**
 * Retrofit interface for match videos; paths follow the scheme of {@link SportsApi}.
 */
public interface VideoApi {
}
