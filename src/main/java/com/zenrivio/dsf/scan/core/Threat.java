package com.zenrivio.dsf.scan.core;

import java.io.Serializable;

/** One detection: what was found (type, name, variant) in which object (type and id). */
public class Threat implements Serializable {
    public enum Type {
        Malware("Malware"), Exploit("Exploit"), Ransomware("Ransomware"), Virus("Virus"), Trojan("Trojan"),
        Spam("Spam"), PUP("PUP"), PUP_SPYWARE("PUP.Spyware"), PUP_ADWARE("PUP.Adware"), Phishing("Phishing"),
        Suspicious("Suspicious"), Other("Other");

        private final String typeString;

        Type(String typeString) {
            this.typeString = typeString;
        }

        public String getTypeString() {
            return typeString;
        }

        /** Unknown or null strings give Other. */
        public static Type getType(String typeString) {
            for (Type t : values()) {
                if (t.typeString.equalsIgnoreCase(String.valueOf(typeString)) || t.name().equalsIgnoreCase(String.valueOf(typeString))) {
                    return t;
                }
            }
            return Other;
        }
    }

    private final String infectedObjType;
    private final String infectedObjID;
    private final Type type;
    private final String name;
    private final String variant;
    private final String path;
    private final int riskLevel;
    private final String label;

    private Threat(String infectedObjType, String infectedObjID, Type type, String name, String variant,
                   String path, int riskLevel, String label) {
        this.infectedObjType = infectedObjType;
        this.infectedObjID = infectedObjID;
        this.type = type;
        this.name = name;
        this.variant = variant;
        this.path = path;
        this.riskLevel = riskLevel;
        this.label = label;
    }

    public static Threat create(String infectedObjType, String infectedObjID, Type type, String name, String variant,
                                String path, int riskLevel, String label) {
        return new Threat(infectedObjType, infectedObjID, type == null ? Type.Other : type, name, variant, path, riskLevel, label);
    }

    /** For example ("app", "com.example") gives "app://com.example". */
    public static String buildObjUri(String infectedObjType, String infectedObjID) {
        return infectedObjType + "://" + infectedObjID;
    }

    public String getInfectedObjType() {
        return infectedObjType;
    }

    public String getInfectedObjID() {
        return infectedObjID;
    }

    public String getInfectedObjUri() {
        return buildObjUri(infectedObjType, infectedObjID);
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getVariant() {
        return variant;
    }

    public String getElementName() {
        return path;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return name + " (" + type.getTypeString() + ") in " + getInfectedObjUri();
    }
}
