/*
 * Shows one team as a logo above a name, stacked vertically and centred horizontally. A caller
 * must pass an image loader to setImageLoader before calling scatter. scatter then loads the logo
 * through that loader, styles the name and enables or disables the name text.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.BaseMatch;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.text.RichTextView;

public class NewTeamView extends LinearLayout {

    private ImageView logoImage;
    private RichTextView nameText;

    private ImageLoader imageLoader;

    public NewTeamView(Context context) {
        super(context);
        init(context);
    }

    public NewTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.view_team, this);

        logoImage = Views.find(this, R.id.team_logo);
        nameText = Views.find(this, R.id.team_name);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * imageLoader is used here without a null check, so setImageLoader must come first. The
     * asterisk is added only when all three flags hold, so a football winner on penalties named
     * "A" shows "A*". Winners get the medium font, and the others get a null family. The name is
     * disabled when the tag id is 0.
     */
    public void scatter(BaseMatch.Team team, boolean isFootball, boolean isWinner, boolean isPenaltyWin) {
        imageLoader.loadTeamLogo(team.getLogoUrl(), logoImage);

        String name = team.getName();
        if (isFootball && isWinner && isPenaltyWin) {
            name += "*";
        }

        nameText.setText(name);
        nameText.setFontFamily(isWinner ? "sans-serif-medium" : null);
        nameText.setEnabled(team.getTagId() != 0);
    }

    public ImageView getLogo() {
        return logoImage;
    }

    public TextView getName() {
        return nameText;
    }

}
