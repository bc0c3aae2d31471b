/*
 * Joins per-period goal strings into styled text with tinted separators.
 */
package ru.pelrorex.domain.format;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.util.CollectionUtils;

public class GoalsByPeriodFormatter extends BaseFormatter {

    @Inject
    public GoalsByPeriodFormatter(Resources res) {
        super(res);
    }

    public CharSequence format(String[] goals) {
        // Returns null when CollectionUtils reports the array as empty. A single entry is returned
        // unchanged.
        if (CollectionUtils.isEmpty(goals)) {
            return null;
        } else if (goals.length == 1) {
            return goals[0];
        } else {
            int colorDelimiter = res.getColor(R.color.black07);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            for (int i = 0; i < goals.length; i++) {
                if (i > 0) {
                    // The fourth entry starts a new line instead of getting a separator; entries
                    // after it use the separator again.
                    if (i == 3) {
                        sb.append('\n');
                    } else {
                        sb.append("  |  ");
                        // Points at the bar in "  |  ", so only the bar is tinted. For "1:0"
                        // followed by the separator, pos is 5.
                        int pos = sb.length() - 3;
                        sb.setSpan(new ForegroundColorSpan(colorDelimiter), pos, pos + 1, 0);
                    }
                }
                sb.append(goals[i]);
            }
            return sb;
        }
    }
}
