/*
 * Dagger-style factory that builds a new ChatService on every get call, taking the OkHttpClient
 * and Gson from their providers at that moment; create is a static shorthand for the constructor,
 * and the asserts reject null providers only when assertions are enabled.
 */
package ru.pelrorex.service;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ChatService_Factory implements Factory<ChatService> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ChatService_Factory(
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ChatService get() {
    return new ChatService(httpClientProvider.get(), gsonProvider.get());
  }

  public static Factory<ChatService> create(
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    return new ChatService_Factory(httpClientProvider, gsonProvider);
  }
}
