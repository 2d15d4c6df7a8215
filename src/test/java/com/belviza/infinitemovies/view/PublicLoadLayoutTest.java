package com.belviza.infinitemovies.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.bravitro.vrdq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicLoadLayoutTest {

    @Test
    public void switchesStatesAndRetryReachesListener() {
        PublicLoadLayout layout = new PublicLoadLayout(RuntimeEnvironment.getApplication());
        View content = layout.addContent(R.layout.views_custom_dialog);
        View loading = layout.findViewById(R.id.public_load_loading);
        View error = layout.findViewById(R.id.public_load_error);
        View retry = layout.findViewById(R.id.public_load_retry);
        TextView errorText = (TextView) layout.findViewById(R.id.public_load_error_text);
        final int[] retries = {0};
        layout.setmRefreshData(new PublicLoadLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                retries[0]++;
            }
        });

        layout.showLoading(false);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        layout.showError(false, false);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(1, retries[0]);

        layout.showError(true, true);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(layout.getContext().getString(R.string.public_load_empty), errorText.getText().toString());

        layout.finishLoading();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
