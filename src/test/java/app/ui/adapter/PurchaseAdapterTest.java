package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.PurchaseItem;
import billing.BillingComponent;

import com.fentalin.app.purchase.billing.BillingDataSource;
import com.fentalin.samsung.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import purchase.PurchaseViewModel;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAdapterTest {

    public static class ListFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new RecyclerView(inflater.getContext());
        }
    }

    @Test
    public void listsTheThreePlansAndSelectsTheTappedOne() {
        BillingDataSource dataSource = new BillingDataSource(RuntimeEnvironment.getApplication(),
                BillingComponent.Companion.getInAppSkus(), BillingComponent.Companion.getSubsSkus(),
                BillingComponent.Companion.getPromoSkus());
        PurchaseViewModel viewModel = new PurchaseViewModel(new BillingComponent(dataSource));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The SKUs and order PurchaseFragment gives the adapter.
        ArrayList<PurchaseItem> plans = new ArrayList<>(Arrays.asList(new PurchaseItem("mfsamspro001nt"),
                new PurchaseItem("mfsamspro002nt"), new PurchaseItem("mfsamspro003")));
        PurchaseAdapter adapter = new PurchaseAdapter(fragment, plans, viewModel);
        adapter.setSelectedSku("mfsamspro001nt");
        List<String> selected = new ArrayList<>();
        adapter.setListener(selected::add);
        RecyclerView list = (RecyclerView) fragment.requireView();
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layout(list);

        assertEquals(3, list.getChildCount());
        assertEquals("Monthly", title(list, 0));
        assertEquals("Yearly", title(list, 1));
        assertEquals("Lifetime", title(list, 2));
        assertTrue(list.getChildAt(0).isSelected());

        list.getChildAt(1).performClick();
        layout(list);

        assertEquals(Arrays.asList("mfsamspro002nt"), selected);
        assertFalse(list.getChildAt(0).isSelected());
        assertTrue(list.getChildAt(1).isSelected());
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
