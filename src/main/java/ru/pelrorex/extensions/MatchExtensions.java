package ru.pelrorex.extensions;

import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.model.Winner;

/**
 * Result rules of an ended match's DTO.
 */
public class MatchExtensions {

    /**
     * The side with more goals, or with more shoot-out goals after a level score; DRAW for a draw.
     */
    public static Winner getWinner(MatchDTO dto) {
        int diff = dto.getCommand1().getScore() - dto.getCommand2().getScore();
        // Penalties count only after a level score, e.g. 1:1 with 4:3 on penalties gives HOME.
        if (diff == 0 && isPenaltyWin(dto)) {
            diff = dto.getCommand1().getPenaltyScore() - dto.getCommand2().getPenaltyScore();
        }
        return diff > 0 ? Winner.HOME : diff < 0 ? Winner.GUEST : Winner.DRAW;
    }

    /**
     * Level after play and decided by a shoot-out.
     */
    public static boolean isPenaltyWin(MatchDTO dto) {
        MatchDTO.Command home = dto.getCommand1();
        MatchDTO.Command guest = dto.getCommand2();
        // Both penalty scores must be set and differ; missing or equal ones mean no shoot-out win.
        return home.getScore() == guest.getScore()
                && home.getPenaltyScore() != null && guest.getPenaltyScore() != null
                && !home.getPenaltyScore().equals(guest.getPenaltyScore());
    }
}
