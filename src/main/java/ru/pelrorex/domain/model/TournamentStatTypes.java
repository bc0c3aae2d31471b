package ru.pelrorex.domain.model;

/**
 * The football player tables of a tournament's statistics; fouls rows show card icons.
 */
public enum TournamentStatTypes {
    /**
     * Declaration order sets ordinal() and values(), so reordering changes both.
     */
    SCORERS,
    ASSISTANTS,
    UTILITY,
    FOULS
}
