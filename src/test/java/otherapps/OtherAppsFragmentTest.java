package otherapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalin.samsung.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Other apps lists the brand tiles; a tap opens that app's store page. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsFragmentTest {

    @Test
    public void listsTheAppsAndOpensTheTappedOnesStorePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new OtherAppsFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.other_apps_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(10, list.getAdapter().getItemCount());
        TextView second = list.getChildAt(1).findViewById(R.id.app_name);
        assertEquals("Roku Screen Mirroring + Cast", second.getText().toString());
        list.getChildAt(1).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.roku", opened.getDataString());
    }
}
