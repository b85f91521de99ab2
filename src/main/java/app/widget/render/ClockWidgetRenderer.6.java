package app.widget.render;

import config.PreferenceSchema;
import config.SchemaRule;
import androidx.privacysandbox.ads.adservices.java.internal.a_2;

public final class ClockWidgetRenderer extends AbstractWidgetUpdater {
    public final int styleId;

    // Builds the option schema that belongs to the selected style.
    @Override
    public final PreferenceSchema createConfig() {
        // Every branch builds a new PreferenceSchema, so no two calls share a schema object. Any
        // styleId outside 0 to 28, negative ones included, takes the default branch.
        switch (this.styleId) {
            case 0:
                return new PreferenceSchema(0);
            case 1:
                PreferenceSchema schema = new PreferenceSchema(0);
                // The rule returned here is put under keys 7, 8 and 3 below as one shared
                // SchemaRule instance, and its values array is set once before those puts.
                SchemaRule subRule = a_2.f(schema, 13, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule.values = new int[]{3};
                schema.put(7, subRule);
                schema.put(8, subRule);
                schema.put(3, subRule);
                // The inner call is evaluated first, so the schema sees the call for 5 with 0, 100
                // before the call for 11 with 50, 100. Swapping the nesting changes that order.
                SchemaRule addRule = a_2.g(schema, 11, a_2.g(schema, 5, new SchemaRule(new int[]{-7, -8}, 2), 0, 100), 50, 100);
                schema.put(6, addRule);
                schema.put(15, new SchemaRule(6));
                return schema;
            case 2:
                // Styles 2 and 4 build the same schema. Styles 3 and 5 match them plus key 19 set
                // to SchemaRule(7). A change meant for all four has to be made in each case.
                PreferenceSchema setVisRule2 = new PreferenceSchema(0);
                SchemaRule subRule2 = a_2.f(setVisRule2, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule2.values = new int[]{3};
                setVisRule2.put(7, subRule2);
                setVisRule2.put(8, subRule2);
                setVisRule2.put(9, subRule2);
                SchemaRule addRule2 = a_2.g(setVisRule2, 15, a_2.e(50, 100, setVisRule2, 6, 6), 50, 100);
                setVisRule2.put(11, addRule2);
                return setVisRule2;
            case 3:
                PreferenceSchema setVisRule3 = new PreferenceSchema(0);
                setVisRule3.put(19, new SchemaRule(7));
                SchemaRule subRule3 = a_2.f(setVisRule3, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule3.values = new int[]{3};
                setVisRule3.put(7, subRule3);
                setVisRule3.put(8, subRule3);
                setVisRule3.put(9, subRule3);
                SchemaRule addRule3 = a_2.g(setVisRule3, 15, a_2.e(50, 100, setVisRule3, 6, 6), 50, 100);
                setVisRule3.put(11, addRule3);
                return setVisRule3;
            case 4:
                PreferenceSchema setVisRule4 = new PreferenceSchema(0);
                SchemaRule subRule4 = a_2.f(setVisRule4, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule4.values = new int[]{3};
                setVisRule4.put(7, subRule4);
                setVisRule4.put(8, subRule4);
                setVisRule4.put(9, subRule4);
                SchemaRule addRule4 = a_2.g(setVisRule4, 15, a_2.e(50, 100, setVisRule4, 6, 6), 50, 100);
                setVisRule4.put(11, addRule4);
                return setVisRule4;
            case 5:
                PreferenceSchema setVisRule5 = new PreferenceSchema(0);
                setVisRule5.put(19, new SchemaRule(7));
                SchemaRule subRule5 = a_2.f(setVisRule5, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule5.values = new int[]{3};
                setVisRule5.put(7, subRule5);
                setVisRule5.put(8, subRule5);
                setVisRule5.put(9, subRule5);
                SchemaRule addRule5 = a_2.g(setVisRule5, 15, a_2.e(50, 100, setVisRule5, 6, 6), 50, 100);
                setVisRule5.put(11, addRule5);
                return setVisRule5;
            case 6:
                PreferenceSchema setVisRule6 = new PreferenceSchema(0);
                // This is the same as style 1 except that the list passed for key 13 has four
                // entries instead of two.
                SchemaRule subRule6 = a_2.f(setVisRule6, 13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 4);
                subRule6.values = new int[]{3};
                setVisRule6.put(7, subRule6);
                setVisRule6.put(8, subRule6);
                setVisRule6.put(3, subRule6);
                SchemaRule addRule6 = a_2.g(setVisRule6, 11, a_2.g(setVisRule6, 5, new SchemaRule(new int[]{-7, -8}, 2), 0, 100), 50, 100);
                setVisRule6.put(6, addRule6);
                setVisRule6.put(15, new SchemaRule(6));
                return setVisRule6;
            case 7:
                PreferenceSchema setVisRule7 = new PreferenceSchema(0);
                setVisRule7.put(13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2));
                // Style 7 puts its four-entry list at 13 directly and passes 2, not 13 or 18, to
                // a_2.f.
                SchemaRule subRule7 = a_2.f(setVisRule7, 2, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule7.values = new int[]{3};
                setVisRule7.put(7, subRule7);
                setVisRule7.put(8, subRule7);
                SchemaRule addRule7 = a_2.g(setVisRule7, 15, a_2.e(50, 100, setVisRule7, 6, 6), 50, 100);
                setVisRule7.put(11, addRule7);
                return setVisRule7;
            case 8:
                PreferenceSchema setVisRule8 = new PreferenceSchema(0);
                setVisRule8.put(13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2));
                SchemaRule subRule8 = a_2.f(setVisRule8, 2, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule8.values = new int[]{3};
                setVisRule8.put(7, subRule8);
                setVisRule8.put(8, subRule8);
                setVisRule8.put(3, subRule8);
                // Unlike style 7, key 3 also gets the shared rule here, and the outer pair for key
                // 11 is 0, 100 rather than 50, 100.
                setVisRule8.put(11, a_2.g(setVisRule8, 15, a_2.e(50, 100, setVisRule8, 6, 6), 0, 100));
                return setVisRule8;
            case 9:
                PreferenceSchema setVisRule9 = new PreferenceSchema(0);
                // Here the shared rule is built directly with SchemaRule(4) instead of coming from
                // a_2.f.
                SchemaRule subRule9 = new SchemaRule(4);
                subRule9.values = new int[]{3};
                setVisRule9.put(7, subRule9);
                setVisRule9.put(8, subRule9);
                setVisRule9.put(3, subRule9);
                setVisRule9.put(11, a_2.g(setVisRule9, 15, a_2.e(50, 100, setVisRule9, 6, 6), 50, 100));
                return setVisRule9;
            case 10:
                PreferenceSchema setVisRule10 = new PreferenceSchema(0);
                SchemaRule subRule10 = new SchemaRule(4);
                subRule10.values = new int[]{3};
                // Style 10 is style 9 plus a three-entry list at key 13.
                setVisRule10.put(13, new SchemaRule(new int[]{-1, -2, -3}, 2));
                setVisRule10.put(7, subRule10);
                setVisRule10.put(8, subRule10);
                setVisRule10.put(3, subRule10);
                setVisRule10.put(11, a_2.g(setVisRule10, 15, a_2.e(50, 100, setVisRule10, 6, 6), 50, 100));
                return setVisRule10;
            case 11:
                PreferenceSchema setVisRule11 = new PreferenceSchema(0);
                SchemaRule addRule11 = a_2.f(setVisRule11, 12, a_2.g(setVisRule11, 18, new SchemaRule(new int[]{-1, -2}, 2), 5, 15), 4);
                addRule11.values = new int[]{3};
                setVisRule11.put(7, addRule11);
                setVisRule11.put(8, addRule11);
                setVisRule11.put(3, addRule11);
                setVisRule11.put(11, a_2.g(setVisRule11, 15, a_2.e(50, 100, setVisRule11, 6, 6), 25, 100));
                return setVisRule11;
            case 12:
                PreferenceSchema setVisRule12 = new PreferenceSchema(0);
                // Styles 12 and 16 build the same schema, as do styles 13 and 17, so edits must be
                // repeated in both.
                setVisRule12.put(21, new SchemaRule(8));
                SchemaRule subRule12 = a_2.f(setVisRule12, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                subRule12.values = new int[]{3};
                setVisRule12.put(7, subRule12);
                setVisRule12.put(8, subRule12);
                // This style puts no entry at key 3, unlike most others.
                setVisRule12.put(11, new SchemaRule(25, 100));
                setVisRule12.put(15, a_2.e(60, 100, setVisRule12, 6, 6));
                return setVisRule12;
            case 13:
                PreferenceSchema setVisRule13 = new PreferenceSchema(0);
                setVisRule13.put(21, new SchemaRule(8));
                SchemaRule subRule13 = new SchemaRule(4);
                subRule13.values = new int[]{3};
                setVisRule13.put(7, subRule13);
                setVisRule13.put(8, subRule13);
                setVisRule13.put(3, subRule13);
                setVisRule13.put(11, a_2.g(setVisRule13, 15, a_2.e(75, 100, setVisRule13, 6, 6), 25, 100));
                return setVisRule13;
            case 14:
                PreferenceSchema setVisRule14 = new PreferenceSchema(0);
                // Styles 14 and 18 differ only by the list at key 22. Styles 21 and 24 build the
                // same schema as each other.
                SchemaRule subRule14 = a_2.f(setVisRule14, 18, new SchemaRule(new int[]{-1, -2, -3}, 2), 4);
                subRule14.values = new int[]{3};
                setVisRule14.put(7, subRule14);
                setVisRule14.put(8, subRule14);
                setVisRule14.put(3, subRule14);
                setVisRule14.put(15, new SchemaRule(6));
                setVisRule14.put(11, new SchemaRule(25, 100));
                return setVisRule14;
            case 15:
                PreferenceSchema setVisRule15 = new PreferenceSchema(0);
                SchemaRule subRule15 = a_2.f(setVisRule15, 18, new SchemaRule(new int[]{-1, -2}, 2), 4);
                subRule15.values = new int[]{3};
                setVisRule15.put(7, subRule15);
                setVisRule15.put(8, subRule15);
                setVisRule15.put(3, subRule15);
                setVisRule15.put(11, a_2.g(setVisRule15, 15, a_2.e(50, 100, setVisRule15, 6, 6), 25, 100));
                return setVisRule15;
            case 16:
                PreferenceSchema setVisRule16 = new PreferenceSchema(0);
                SchemaRule subRule16 = a_2.f(setVisRule16, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                subRule16.values = new int[]{3};
                setVisRule16.put(7, subRule16);
                setVisRule16.put(8, subRule16);
                setVisRule16.put(11, new SchemaRule(25, 100));
                setVisRule16.put(15, a_2.e(60, 100, setVisRule16, 6, 6));
                return setVisRule16;
            case 17:
                PreferenceSchema setVisRule17 = new PreferenceSchema(0);
                SchemaRule subRule17 = new SchemaRule(4);
                subRule17.values = new int[]{3};
                setVisRule17.put(7, subRule17);
                setVisRule17.put(8, subRule17);
                setVisRule17.put(3, subRule17);
                setVisRule17.put(11, a_2.g(setVisRule17, 15, a_2.e(75, 100, setVisRule17, 6, 6), 25, 100));
                return setVisRule17;
            case 18:
                PreferenceSchema setVisRule18 = new PreferenceSchema(0);
                setVisRule18.put(22, new SchemaRule(new int[]{-33, -34, -35, -36}, 2));
                SchemaRule subRule18 = a_2.f(setVisRule18, 18, new SchemaRule(new int[]{-1, -2, -3}, 2), 4);
                subRule18.values = new int[]{3};
                setVisRule18.put(7, subRule18);
                setVisRule18.put(8, subRule18);
                setVisRule18.put(3, subRule18);
                setVisRule18.put(15, new SchemaRule(6));
                setVisRule18.put(11, new SchemaRule(25, 100));
                return setVisRule18;
            case 19:
                PreferenceSchema setVisRule19 = new PreferenceSchema(0);
                // Styles 19 and 20 are the only ones that put the shared rule under both 9 and 3.
                SchemaRule subRule19 = a_2.f(setVisRule19, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5}, 2), 4);
                subRule19.values = new int[]{3};
                setVisRule19.put(7, subRule19);
                setVisRule19.put(8, subRule19);
                setVisRule19.put(9, subRule19);
                setVisRule19.put(3, subRule19);
                setVisRule19.put(11, a_2.g(setVisRule19, 15, a_2.e(50, 100, setVisRule19, 6, 6), 25, 100));
                return setVisRule19;
            case 20:
                PreferenceSchema setVisRule20 = new PreferenceSchema(0);
                SchemaRule subRule20 = new SchemaRule(4);
                subRule20.values = new int[]{3};
                setVisRule20.put(7, subRule20);
                setVisRule20.put(8, subRule20);
                setVisRule20.put(9, subRule20);
                setVisRule20.put(3, subRule20);
                setVisRule20.put(11, a_2.g(setVisRule20, 15, a_2.e(50, 100, setVisRule20, 6, 6), 25, 100));
                return setVisRule20;
            case 21:
                PreferenceSchema setVisRule21 = new PreferenceSchema(0);
                SchemaRule subRule21 = new SchemaRule(4);
                subRule21.values = new int[]{3};
                setVisRule21.put(7, subRule21);
                setVisRule21.put(8, subRule21);
                setVisRule21.put(3, subRule21);
                setVisRule21.put(15, new SchemaRule(6));
                setVisRule21.put(11, new SchemaRule(25, 100));
                return setVisRule21;
            case 22:
                PreferenceSchema setVisRule22 = new PreferenceSchema(0);
                // The two arrays pair by index: labels holds date-format pattern letters and
                // longLabels names each one, so "hh" is shown as "Hour - 12". Both must keep the
                // same length, 11 here, and the same order, or a name lands on the wrong pattern.
                String[] labels = {"hh", "HH", "mm", "a", "zzz", "EEE", "dd", "MM", "MMM", "yyyy", "yy"};
                String[] longLabels = {"Hour - 12", "Hour - 24", "Minute", "AM/PM", "Timezone", "Day", "Date", "Month", "Month Name", "Year", "Year - Short"};
                SchemaRule subRule22 = new SchemaRule();
                subRule22.values = new int[]{1};
                subRule22.type = 5;
                subRule22.shortLabels = labels;
                subRule22.longLabels = longLabels;
                setVisRule22.put(22, subRule22);
                SchemaRule subRule23 = a_2.f(setVisRule22, 18, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                subRule23.values = new int[]{3};
                setVisRule22.put(7, subRule23);
                setVisRule22.put(8, subRule23);
                // Key 23 takes 60, 140 and key 6 takes 60, 100. This style puts nothing at key 11
                // directly and passes 11 into a_2.e instead.
                setVisRule22.put(23, new SchemaRule(60, 140));
                setVisRule22.put(6, new SchemaRule(60, 100));
                setVisRule22.put(15, a_2.e(25, 100, setVisRule22, 11, 6));
                return setVisRule22;
            case 23:
                PreferenceSchema setVisRule23 = new PreferenceSchema(0);
                // A three-entry list goes at 18 before a_2.f receives a five-entry list for key
                // 22.
                setVisRule23.put(18, new SchemaRule(new int[]{-1, -2, -3}, 2));
                SchemaRule subRule24 = a_2.f(setVisRule23, 22, new SchemaRule(new int[]{-33, -34, -35, -36, -37}, 2), 4);
                subRule24.values = new int[]{3};
                setVisRule23.put(7, subRule24);
                setVisRule23.put(8, subRule24);
                setVisRule23.put(3, subRule24);
                setVisRule23.put(11, a_2.g(setVisRule23, 15, a_2.e(50, 100, setVisRule23, 6, 6), 25, 100));
                return setVisRule23;
            case 24:
                PreferenceSchema setVisRule24 = new PreferenceSchema(0);
                SchemaRule subRule25 = new SchemaRule(4);
                subRule25.values = new int[]{3};
                setVisRule24.put(7, subRule25);
                setVisRule24.put(8, subRule25);
                setVisRule24.put(3, subRule25);
                setVisRule24.put(15, new SchemaRule(6));
                setVisRule24.put(11, new SchemaRule(25, 100));
                return setVisRule24;
            case 25:
                PreferenceSchema setVisRule25 = new PreferenceSchema(0);
                SchemaRule subRule26 = a_2.f(setVisRule25, 2, new SchemaRule(new int[]{-1, -2}, 2), 4);
                // Key 1 gets values {3, 4}, while key 4 gets a separate rule with {3}. These are
                // distinct instances, so changing one leaves the other as it is.
                subRule26.values = new int[]{3, 4};
                SchemaRule subRule27 = new SchemaRule(4);
                subRule27.values = new int[]{3};
                setVisRule25.put(1, subRule26);
                setVisRule25.put(4, subRule27);
                // Styles 25 and 28 and the default pass 50, 150 here, while styles 26 and 27 pass
                // 50, 100.
                SchemaRule addRule26 = a_2.g(setVisRule25, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 150);
                setVisRule25.put(6, addRule26);
                setVisRule25.put(15, new SchemaRule(6));
                setVisRule25.put(11, new SchemaRule(50, 100));
                return setVisRule25;
            case 26:
                PreferenceSchema setVisRule26 = new PreferenceSchema(0);
                // Styles 26 and 27 differ only by key 19, which 27 sets to SchemaRule(7).
                SchemaRule subRule28 = a_2.f(setVisRule26, 13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 4);
                subRule28.values = new int[]{3};
                setVisRule26.put(7, subRule28);
                setVisRule26.put(8, subRule28);
                setVisRule26.put(3, subRule28);
                SchemaRule addRule28 = a_2.g(setVisRule26, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 100);
                setVisRule26.put(6, addRule28);
                setVisRule26.put(15, new SchemaRule(6));
                setVisRule26.put(11, new SchemaRule(50, 100));
                return setVisRule26;
            case 27:
                PreferenceSchema setVisRule27 = new PreferenceSchema(0);
                setVisRule27.put(19, new SchemaRule(7));
                SchemaRule subRule29 = a_2.f(setVisRule27, 13, new SchemaRule(new int[]{-1, -2, -3, -4}, 2), 4);
                subRule29.values = new int[]{3};
                setVisRule27.put(7, subRule29);
                setVisRule27.put(8, subRule29);
                setVisRule27.put(3, subRule29);
                SchemaRule addRule29 = a_2.g(setVisRule27, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 100);
                setVisRule27.put(6, addRule29);
                setVisRule27.put(15, new SchemaRule(6));
                setVisRule27.put(11, new SchemaRule(50, 100));
                return setVisRule27;
            case 28:
                PreferenceSchema setVisRule28 = new PreferenceSchema(0);
                // Style 28 matches style 25 except that the list passed for key 2 has five entries
                // instead of two.
                SchemaRule subRule30 = a_2.f(setVisRule28, 2, new SchemaRule(new int[]{-1, -2, -3, -4, -5}, 2), 4);
                subRule30.values = new int[]{3, 4};
                SchemaRule subRule31 = new SchemaRule(4);
                subRule31.values = new int[]{3};
                setVisRule28.put(1, subRule30);
                setVisRule28.put(4, subRule31);
                SchemaRule addRule30 = a_2.g(setVisRule28, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 150);
                setVisRule28.put(6, addRule30);
                setVisRule28.put(15, new SchemaRule(6));
                setVisRule28.put(11, new SchemaRule(50, 100));
                return setVisRule28;
            default:
                PreferenceSchema setVisRule = new PreferenceSchema(0);
                // The default puts its shared rule under keys 16 and 17, whereas the numbered
                // styles use 7 and 8, or 1 in styles 25 and 28.
                SchemaRule defaultSubRule = a_2.f(setVisRule, 2, new SchemaRule(new int[]{-1, -2, -3, -4, -5, -6}, 2), 4);
                defaultSubRule.values = new int[]{3, 4};
                SchemaRule defaultSingleRule = new SchemaRule(4);
                defaultSingleRule.values = new int[]{3};
                setVisRule.put(16, defaultSubRule);
                setVisRule.put(17, defaultSubRule);
                setVisRule.put(4, defaultSingleRule);
                SchemaRule defaultAddRule = a_2.g(setVisRule, 5, new SchemaRule(new int[]{-11, -12, -8}, 2), 50, 150);
                setVisRule.put(6, defaultAddRule);
                setVisRule.put(15, new SchemaRule(6));
                setVisRule.put(11, new SchemaRule(50, 100));
                return setVisRule;
        }
    }
}
