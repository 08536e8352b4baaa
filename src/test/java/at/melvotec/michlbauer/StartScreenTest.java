package at.melvotec.michlbauer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import at.melvotec.michlbauer.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void startsOnTheStartScreen() throws Exception {
        MainActivity activity = AppHost.start().get();
        assertEquals(R.id.startFragment, AppHost.destination(activity));
        assertNotNull(activity.findViewById(R.id.main_icon_row1_icon1_cl));
    }
}
