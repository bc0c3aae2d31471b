/*
 * Formats the stadium line of a match. With at least one TV channel it shows the stadium name, a
 * TV icon and the first channel's name, all in one colour. Otherwise it shows a labelled stadium
 * name through BaseFormatter. The stadium must be non-null in both branches, because its name is
 * read unconditionally.
 */
package ru.pelrorex.domain.format;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.tribuna.ua.R;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.util.CollectionUtils;

public class StadiumFormatter extends BaseFormatter {

    private final Context context;

    @Inject
    public StadiumFormatter(Context context) {
        super(context.getResources());
        this.context = context;
    }

    public CharSequence format(MatchOnlineDTO match) {
        CharSequence result;
        List<MatchOnlineDTO.Tv> tvChannels = match.getTv();

        if (!CollectionUtils.isEmpty(tvChannels)) {
            // Only the first channel in the list is shown.
            result = format(match.getStadium().getName(), tvChannels.get(0).getTvName());
        } else {
            result = format(match.getStadium().getName());
        }

        return result;
    }

    private CharSequence format(String stadiumName) {
        String title = res.getString(R.string.match_online_stadium);
        return buildSpannable(title, stadiumName);
    }

    private CharSequence format(String stadiumName, String tvName) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int color = res.getColor(R.color.text_primary_sv);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);

        // The icon replaces the middle of the three spaces, leaving one space on each side. For
        // "Arena" (length 5) the spaces sit at 5–7 and the icon covers index 6.
        int pos = stadiumName.length();
        sb.append(stadiumName).append("   ").append(tvName);
        sb.setSpan(new ImageSpan(context, R.drawable.ic_tv, ImageSpan.ALIGN_BASELINE),
                pos + 1, pos + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colours the whole string, stadium and channel alike; this branch has no gray title.
        sb.setSpan(colorSpan, 0, sb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return sb;
    }
}
