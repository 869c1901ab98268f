/*
 * Checks configuration readers over the in-memory store: DicConfigHelper reads the values of
 * tsrbd_cfgparam rows by number, ConfigSysCfgParamHelper reads app parameters for a given org or a
 * root org, BizConfigUtils finds business config data by number, and SecConfHelper reads a
 * security function's enable flag by id.
 */
package kd.tsc.tsrbd.business.domain.config.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.exception.KDException;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.hr.hbp.business.util.OrgServiceUtil;
import kd.tsc.tsrbd.business.domain.seclevel.service.SecConfHelper;
import kd.tsc.tsrbd.business.infrastructure.utils.BizConfigUtils;
import kd.tsc.tsrbd.common.enums.DicConfigEnum;
import kd.tsc.tsrbd.TestRecords;

class ConfigHelpersTest {

    @BeforeEach
    void setUp() {
        DataStore.clear();
    }

    /**
     * Takes only string field values and keeps the generated id.
     */
    static long save(String entity, String... fieldValues) {
        return TestRecords.save(entity, fieldValues).getLong("id");
    }

    @Test
    void dicConfigParsesTheStoredValue() {
        DicConfigHelper h = DicConfigHelper.getInstance();
        // With no row saved yet, the numeric getter returns 0.
        assertEquals(0L, h.getInterviewerAi());
        save("tsrbd_cfgparam", "number", DicConfigEnum.INTERVIEW_AI.getKey(), "value", "123");
        // A blank value later reads as 0, and so does the POSITION_JD entry, which has no row at
        // all.
        save("tsrbd_cfgparam", "number", DicConfigEnum.HAVE_CHANCE.getKey(), "value", " ");
        save("tsrbd_cfgparam", "number", DicConfigEnum.LIGHT_CONCERN.getKey(), "value", "abc");
        save("tsrbd_cfgparam", "number", "OFFER_DEFAULT", "value", "tpl1");
        assertEquals(123L, h.getInterviewerAi());
        assertEquals(0L, h.getHaveChance());
        assertEquals(0L, h.getPositionJdTask());
        // A non-numeric value "abc" throws KDException rather than falling back to 0.
        assertThrows(KDException.class, h::getLightConcern);
        assertEquals("tpl1", DicConfigHelper.getOfferLetterDefault("OFFER_DEFAULT"));
        // getOfferLetterDefault returns the stored string as it is, and an empty string when no
        // row matches.
        assertEquals("", DicConfigHelper.getOfferLetterDefault("NONE"));
    }

    @Test
    void systemParameterOfTheOrgOrTheRootOrg() {
        // Of the two root orgs, the overload without an org reads the parameters saved for org
        // 100.
        OrgServiceUtil.setRootOrgIds(100L, 200L);
        SystemParamServiceHelper.setAppParameter("1NQE0WQWLLZ=", 100L, Map.of("p", "root", "e", ""));
        SystemParamServiceHelper.setAppParameter("1NQE0WQWLLZ=", 7L, Map.of("p", "seven"));
        assertEquals("root", ConfigSysCfgParamHelper.getTSRBDSystemParameter("p"));
        assertEquals("seven", ConfigSysCfgParamHelper.getTSRBDSystemParameter(7L, "p"));
        // A stored empty string comes back as null.
        assertNull(ConfigSysCfgParamHelper.getTSRBDSystemParameter("e"));
        // Org 8 has no parameters and gets null, with no fallback to the root org.
        assertNull(ConfigSysCfgParamHelper.getTSRBDSystemParameter(8L, "p"));
    }

    @Test
    void businessDataAndSecurityConf() {
        save("tsrbd_businessconfigdata", "number", "form1", "data", "{\"a\":1}");
        assertEquals("{\"a\":1}", new BizConfigUtils().queryBusinessData("form1").getString("data"));
        // "form" does not match the number "form1", so lookup by number is exact.
        assertNull(new BizConfigUtils().queryBusinessData("form"));
        long on = save("tsrbd_securityfunconf", "enable", "1");
        long off = save("tsrbd_securityfunconf", "enable", "0");
        assertTrue(SecConfHelper.querySecurityConf(on));
        assertFalse(SecConfHelper.querySecurityConf(off));
        // An id that matches no row reads as disabled.
        assertFalse(SecConfHelper.querySecurityConf(on + off + 1));
    }
}
