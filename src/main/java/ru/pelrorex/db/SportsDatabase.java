package ru.pelrorex.db;

/**
 * The app's database, "Sports" version 1; its generated definition is SportsDatabaseSports_Database.
 */
public class SportsDatabase {
}
