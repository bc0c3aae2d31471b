package ru.pelrorex.api;

/**
 * Retrofit interface for facts; paths follow the scheme of {@link SportsApi}.
 */
public interface FactApi {
}
