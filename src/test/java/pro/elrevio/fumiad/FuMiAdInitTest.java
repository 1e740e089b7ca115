package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuMiAdInitTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void initStartsFromTheCachedConfig() throws Exception {
        JSONObject data = TestSupport.config();
        data.remove("daXiao_tanChuan_guan_guan");
        data.remove("daXiao_tanChuan_guan_yinYing");
        TestSupport.useConfig(data);

        assertEquals("csj_banner", FuMiAd.sConfig.getCsj_banner());
        assertEquals(15, FuMiAd.sConfig.getDaXiao_tanChuan_guan_guan());
        assertEquals(25, FuMiAd.sConfig.getDaXiao_tanChuan_guan_yinYing());
        assertNotNull(FuMiAd.sTTAdManager);
    }
}
