/*
 * Checks ClientChannel's per-app switches without building the app once per app name. forApp
 * creates an instance through the private constructor and writes the private static instance and
 * channel fields by reflection. That way both the returned object and the shared singleton report
 * that app name. One test checks the mapping to channel codes, and the others check rules that
 * must hold for every name in APP_NAMES. reset clears both fields after each test so no name leaks
 * into other tests.
 */
package com.zalmevio.shangyantong.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientChannelTest {

    /**
     * Every app name that the cross-channel rules loop over; a name added here is checked by those
     * rules too.
     */
    private static final String[] APP_NAMES = {"astrazeneca", "shangyantong", "pfizer", "sytpfizer", "pfizerpch",
            "jnj", "roche", "ucb", "agn", "msd", "dsmpharm", "gsk", "eddingpharm", "sytlilly", "syttakeda",
            "sytbayer", "abbott", "sytmundi", "other"};

    /** Sets the app name the instance was built for, as getInstance would read it. */
    private static ClientChannel forApp(String appName) throws Exception {
        Constructor<ClientChannel> constructor = ClientChannel.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ClientChannel clientChannel = constructor.newInstance();
        // Writing both fields makes the singleton and the returned object the same, so getters
        // that go through getInstance agree with direct calls.
        setStatic("instance", clientChannel);
        setStatic("channel", appName);
        return clientChannel;
    }

    /**
     * Writes a private static field of ClientChannel; passing null as the target works only
     * because the fields are static.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = ClientChannel.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void reset() throws Exception {
        setStatic("instance", null);
        setStatic("channel", null);
    }

    @Test
    public void appNamesMapToChannelCodes() throws Exception {
        assertEquals("az", forApp("astrazeneca").getChannel());
        assertEquals("pfizer", forApp("sytpfizer").getChannel());
        // A prefixed name still maps to "syttakeda", so the lookup is not an exact string match.
        assertEquals("syttakeda", forApp("cn.syttakeda").getChannel());
        assertEquals("qc", forApp("shangyantong").getChannel());
        // An unrecognised name falls back to "qc", the same code "shangyantong" gets.
        assertEquals("qc", forApp("unknown").getChannel());
    }

    @Test
    public void channelScreensShowOnTheirChannel() throws Exception {
        // takeaway code list and order code view are the eddingpharm screens
        ClientChannel edding = forApp("eddingpharm");
        assertTrue(edding.needsCodeSelection() && edding.showsCodeNumber() && edding.usesOrderCode());
        // the order-check screen uses the gsk confirm layout
        assertTrue(forApp("gsk").requiresOrderCheck());
        assertFalse(forApp("sytlilly").requiresOrderCheck());
        // consumption type layout is agn's, in checkout, booking detail and takeout detail alike
        ClientChannel agn = forApp("agn");
        assertTrue(agn.needsConsumptionType() && agn.hasConsumptionType() && agn.showsConsumptionType());
        assertFalse(forApp("pfizer").needsConsumptionType());
    }

    @Test
    public void loginEntriesHidePasswordChangeAndNeverShowSamlEntry() throws Exception {
        for (String appName : APP_NAMES) {
            ClientChannel clientChannel = forApp(appName);
            // No listed app name may be a never-channel.
            assertFalse(appName, clientChannel.isNeverChannel());
            // Any channel with OA or SSO login must also hide password change.
            if (clientChannel.isOaLoginChannel() || clientChannel.isSsoLoginChannel()) {
                assertTrue(appName, clientChannel.isPasswordChangeHidden());
            }
        }
    }

    @Test
    public void registrationShowsCompanySelectorWheneverSubmitReadsIt() throws Exception {
        for (String appName : APP_NAMES) {
            ClientChannel c = forApp(appName);
            // Any one of these flags means registration submit reads a sub-organization, so the
            // company selector has to be shown for it.
            boolean readsSubOrganization = c.usesProductGroup() || c.usesBusinessUnitGroup() || c.needsBranch()
                    || c.usesSectorGroup() || c.needsDivision();
            if (readsSubOrganization) {
                assertTrue(appName, c.showsCompanySelector());
            }
            // the profile screen words the superior email as register step two does
            assertEquals(appName, c.needsBranch() || c.needsTherapeuticArea(), c.usesLineManagerTitle());
            // The two completion-mode getters must agree for every app name.
            assertEquals(appName, c.isCompleteInfoMode(), c.isInfoCompletionMode());
        }
    }
}
