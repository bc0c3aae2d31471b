/*
 * Builds the referee line for a match as a gray label followed by black names.
 */
package ru.pelrorex.domain.format;

import android.content.res.Resources;
import android.text.Spannable;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.text.TextUtils;

public class RefereeFormatter extends BaseFormatter {

    @Inject
    public RefereeFormatter(Resources resources) {
        super(resources);
    }

    public CharSequence format(MatchOnlineDTO match) {
        Spannable refereeSpannable = null;
        String[] referees = match.getReferees();

        // With no referees the method returns null.
        if (!CollectionUtils.isEmpty(referees)) {
            int title;
            String value;
            // Several referees are joined with ", " under the plural label without trimming. A
            // single name is trimmed, and if it is then blank the method returns null instead of
            // showing an empty label.
            if (referees.length > 1) {
                title = R.string.match_online_referees;
                value = TextUtils.join(", ", (Object[]) referees);
            } else {
                title = R.string.match_online_referee;
                value = referees[0].trim();
                if (value.isEmpty()) {
                    return refereeSpannable;
                }
            }

            String label = res.getString(title);
            refereeSpannable = buildSpannable(label, value);
        }

        return refereeSpannable;
    }
}
