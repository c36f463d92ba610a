/*
 * Fixed table of content categories, each constant carrying a numeric code. A static block copies
 * every constant into a code-to-name map once the constants exist. getName uses that map to turn a
 * code back into the constant's name.
 */
package com.zenrivio.sdk.wp.core.rule;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes are neither in order nor contiguous: 600, 602 and 603 sit mid-list, 127 and 131 come last,
 * and values such as 103 and 107 are absent.
 */
public enum SFCategoriesEnum {
    Artcultureheritage(100),
    Alcohol(101), Anonymizers(102),
    Anonymizingutilities(104),
    Business(105),
    Chat(106),
    Publicinformation(108),
    Potentialcriminalactivities(109),
    Drugs(110),
    Educationreference(111),
    Entertainment(112),
    Extreme(113),
    Financebanking(114),
    Gambling(115),
    Games(116),
    Governmentmilitary(117),
    Potentialhackingcomputercrime(118),
    Health(119),
    Humorcomics(120),
    Discrimination(121),
    Instantmessaging(122),
    Stocktrading(123),
    Internetradiotv(124),
    Jobsearch(125),
    Informationsecurity(126),
    Mobilephone(128),
    Mediadownloads(129),
    Malicioussites(130),
    Nudity(132),
    Nonprofitadvocacyngo(133),
    Generalnews(134),
    Onlineshopping(136),
    Provocativeattire(137),
    P2pfilesharing(138),
    Politicsopinion(139),
    Personalpages(140),
    Portalsites(141),
    Remoteaccess(142),
    Religionideology(143),
    Resourcesharing(144),
    Searchengines(145),
    Sports(146),
    Streamingmedia(147),
    Sharewarefreeware(148),
    Pornography(149),
    Spywareadwarekeyloggers(150),
    Tobacco(151),
    Travel(152),
    Violence(153),
    Webads(154),
    Weapons(155),
    Webmail(156),
    Webphone(157),
    Auctionsclassifieds(158),
    Forumbulletinboards(159),
    Profanity(160),
    Schoolcheatinginformation(161),
    Sexualmaterials(162),
    Gruesomecontent(163),
    Visualsearchengine(164),
    Technicalbusinessforums(165),
    Gamblingrelated(166),
    Messaging(167),
    Gamecartoonviolence(168),
    Phishing(169),
    Personalnetworkstorage(170),
    Spamurls(171),
    Interactivewebapplications(172),
    Fashionbeauty(174),
    Softwarehardware(175),
    Potentialillegalsoftware(176),
    Contentserver(177),
    Internetservices(178),
    Mediasharing(179),
    Incidentalnudity(180),
    Marketingmerchandising(181),
    Parkeddomain(183),
    Pharmacy(184),
    Restaurants(185),
    Realestate(186),
    Recreationhobbies(187),
    Blogswiki(188),
    Digitalpostcards(189),
    Historicalrevisionism(190),
    Technicalinformation(191),
    Datingpersonals(192),
    Motorvehicles(193),
    Professionalnetworking(194),
    Socialnetworking(195),
    Texttranslators(196),
    Webmeetings(197),
    Forkids(600),
    Moderated(602),
    Textspokenonly(603),
    Controversialopinions(198),
    Residentialipaddresses(199),
    Browserexploits(200),
    Consumerprotection(201),
    Illegaluk(202),
    Majorglobalreligions(203),
    Maliciousdownloads(204),
    Datingsocialnetworks(127),
    Pups(205),
    Usenetnews(131);

    /**
     * Filled by the static block. A repeated code would keep the later constant's name, though all
     * codes here differ.
     */
    private  static final Map<Integer, String> nameByCategory = new HashMap<>();
    private final Integer categoryValue;

    static {
        // Runs after all constants are built, so every code is present before getName is first
        // used.
        for (SFCategoriesEnum category : values()) {
            nameByCategory.put(category.getCategory(), category.name());
        }
    }

    private SFCategoriesEnum(int catVal) {
        this.categoryValue = catVal;
    }

    /**
     * Unknown codes give an empty string rather than null: getName(101) is "Alcohol" and
     * getName(103) is "".
     */
    public static String getName(int value) {
        return nameByCategory.containsKey(value)
                ? nameByCategory.get(value) : "";
    }

    /**
     * Unboxes the stored Integer, which is never null because the constructor takes an int.
     */
    public int getCategory() {
        return this.categoryValue;
    }
}
