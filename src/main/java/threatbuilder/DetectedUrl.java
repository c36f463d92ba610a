package threatbuilder;

import com.zenrivio.sdk.vsm.scan.VSMContentType;
import com.zenrivio.sdk.vsm.scan.VSMThreat;
import com.zenrivio.sdk.vsm.threat.VSMThreatBuilder;

/** The threat builder VSMThreatFactory hands out: starts from a threat, or from a content kind and threat type. */
public class DetectedUrl implements VSMThreatBuilder {
    private final String infectedObjID;
    private final String infectedObjType;
    private final String name;
    private final String variant;
    private final VSMThreat.TYPE type;
    private final VSMThreat.RISK riskLevel;

    public DetectedUrl(VSMThreat threat) {
        infectedObjID = threat.getInfectedObjID();
        infectedObjType = threat.getInfectedObjType();
        name = threat.getName();
        variant = threat.getVariant();
        type = threat.getType();
        riskLevel = threat.getRiskLevel();
    }

    public DetectedUrl(VSMContentType objectItem, VSMThreat.TYPE threatType) {
        infectedObjID = null;
        infectedObjType = objectItem.getTypeString();
        name = null;
        variant = null;
        type = threatType;
        riskLevel = VSMThreat.RISK.HIGH;
    }

    @Override
    public VSMThreat build() {
        final String id = infectedObjID, objType = infectedObjType, threatName = name, threatVariant = variant;
        final VSMThreat.TYPE threatType = type;
        final VSMThreat.RISK risk = riskLevel;
        return new VSMThreat() {
            @Override public String getInfectedObjID() { return id; }
            @Override public String getInfectedObjType() { return objType; }
            @Override public String getName() { return threatName; }
            @Override public String getVariant() { return threatVariant; }
            @Override public TYPE getType() { return threatType; }
            @Override public RISK getRiskLevel() { return risk; }
        };
    }
}
