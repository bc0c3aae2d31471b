/*
 * Shows a month calendar in a dialog and reports the day the user picks. newInstance stores year,
 * month and day in the arguments, and onCreateDialog rebuilds that date. It then builds a view
 * whose ViewPager pages through months around the date, with the title and the arrow buttons kept
 * in step with the current page. A picked day goes to the Callback set through setCallback, and
 * then the dialog closes.
 */
package ru.pelrorex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tribuna.ua.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ru.pelrorex.ui.adapter.MonthAdapter;
import ru.pelrorex.ui.util.DateTimeUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.MonthView;

public class CalendarDialogFragment extends DialogFragment implements MonthView.OnDayClickListener {
    public interface Callback {
        void onDayClick(Calendar calendar);
    }

    /**
     * The pattern "LLLL y" gives the stand-alone month name and the year in the default locale,
     * used for the title.
     */
    private DateFormat mDateFormatter;
    /**
     * Held only in this field and not in the arguments, so a recreated fragment has no callback
     * until setCallback is called again; without one, day clicks are ignored and the dialog stays
     * open.
     */
    private Callback mCallback;

    /**
     * Month shown at the middle page; onPageSelected measures its month offsets from this value.
     */
    private Calendar mInitialCalendar;

    protected ImageButton mLeftButton;
    protected ImageButton mRightButton;
    protected TextView mTitle;
    protected ViewPager mMonthPager;

    public CalendarDialogFragment() {
        mDateFormatter = new SimpleDateFormat("LLLL y");
    }

    public static CalendarDialogFragment newInstance(Calendar calendar) {
        Bundle args = new Bundle();
        args.putInt("year", DateTimeUtils.getYear(calendar));
        args.putInt("month", DateTimeUtils.getMonth(calendar));
        args.putInt("day", DateTimeUtils.getDay(calendar));

        CalendarDialogFragment fragment = new CalendarDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        // getArguments is non-null only when the fragment was created through newInstance; a
        // missing key would read as 0.
        mInitialCalendar = extractCalendar(getArguments());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(buildView(context, mInitialCalendar));
        return builder.create();
    }

    @Override
    public void onDayClick(MonthView v, final Calendar day) {
        // Copied before posting, so the posted task uses the listener present at click time even
        // if mCallback changes in the meantime.
        final Callback listener = mCallback;

        if (listener != null) {
            // post defers the callback and dismiss until the view's current event handling has
            // finished.
            v.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDayClick(day);
                    dismiss();
                }
            });
        }
    }

    private View buildView(Context context, final Calendar calendar) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_calendar, null, false);

        mTitle = Views.find(root, R.id.date_picker_title);
        mLeftButton = Views.find(root, R.id.button_left);
        mRightButton = Views.find(root, R.id.button_right);
        mMonthPager = Views.find(root, R.id.month_pager);

        initButtons(context);

        MonthAdapter monthAdapter = new MonthAdapter(context, calendar, this);

        mMonthPager.setAdapter(monthAdapter);
        mMonthPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // page Integer.MAX_VALUE / 2 shows the initial month
                Calendar pageCal = DateTimeUtils.addMonths(mInitialCalendar, position - Integer.MAX_VALUE / 2);
                // For example, position Integer.MAX_VALUE / 2 + 3 (1073741826) shows the initial
                // month plus three, and one page to the left shows the previous month.
                mTitle.setText(mDateFormatter.format(pageCal.getTime()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starting in the middle of the page range leaves room to page about Integer.MAX_VALUE / 2
        // months either way.
        mMonthPager.setCurrentItem(Integer.MAX_VALUE / 2);

        return root;
    }

    private void initButtons(Context context) {
        mLeftButton.setImageDrawable(createDrawable(context, R.drawable.arrow_left));
        mRightButton.setImageDrawable(createDrawable(context, R.drawable.arrow_right));

        mLeftButton.setOnClickListener(mClickListener);
        mRightButton.setOnClickListener(mClickListener);
    }

    private static Calendar extractCalendar(Bundle bundle) {
        return DateTimeUtils.newCalendar(bundle.getInt("year"), bundle.getInt("month"), bundle.getInt("day"));
    }

    /**
     * Any clicked view other than button_left pages forward. Because the listener is attached only
     * to the two arrows, left goes back one month and right goes forward one.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int cur = mMonthPager.getCurrentItem();

            if (id == R.id.button_left) {
                cur--;
            } else {
                cur++;
            }

            mMonthPager.setCurrentItem(cur);
        }
    };

    /**
     * wrap lets the tint list apply on older platform versions; the calendar_arrow color state
     * list then colors both arrows.
     */
    private static Drawable createDrawable(Context context, int id) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, id));
        DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, R.color.calendar_arrow));
        return drawable;
    }
}
