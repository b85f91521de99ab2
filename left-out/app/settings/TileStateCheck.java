/*
 * Takes a scheme object (f2.m_2) and returns either one of its stored fields or a tone number,
 * with the branch chosen by the final kind field. Many kinds return one of a fixed pair of tones,
 * picked by the scheme's c flag (read into a local named isDark): the first value of the pair when
 * c is true. Two kinds also consult j_2.o on the scheme, and kind 26 steps through tones looking
 * for a chroma match. Nothing is stored between calls, so apply can be called in any order.
 */
package app.settings;

import com.google.android.material.color.utilities.Variant;

import java.util.function.Function;

/**
 * Kinds 0-12 read a system toggle state from a {@link Context};
 * the remaining kinds compute tone values from a color scheme.
 */
public final class TileStateCheck implements Function {
    /**
     * Selects the branch in apply; every value outside 13 to 28 takes the default branch.
     */
    public final int kind;

    @Override
    public final Object apply(final Object o) {
        switch (kind) {
            case 13:
                return ((f2.m_2) o).h;
            case 14: {
                final f2.m_2 scheme = (f2.m_2) o;
                final boolean alternateTones = com.bumptech.glide.load.data.j_2.o(scheme);
                final boolean isDark = scheme.c;
                // When j_2.o reports true, the tone moves to the extremes, 100 or 0; otherwise it
                // is 80 with c set and 40 without.
                return alternateTones ? Double.valueOf(isDark ? 100.0 : 0.0) : Double.valueOf(isDark ? 80.0 : 40.0);
            }
            case 15:
                return ((f2.m_2) o).g;
            case 16: {
                final f2.m_2 scheme = (f2.m_2) o;
                final boolean alternateTones = com.bumptech.glide.load.data.j_2.o(scheme);
                final boolean isDark = scheme.c;
                // Same shape as kind 14, but the pair used when j_2.o is true is 90/25 instead of
                // 100/0.
                return alternateTones ? Double.valueOf(isDark ? 90.0 : 25.0) : Double.valueOf(isDark ? 80.0 : 40.0);
            }
            case 17:
                return ((f2.m_2) o).h;
            case 18:
                return ((f2.m_2) o).c ? 6.0 : 87.0;
            case 19:
                return ((f2.m_2) o).i;
            case 20:
                return ((f2.m_2) o).c ? 80.0 : 30.0;
            case 21:
                return ((f2.m_2) o).e;
            case 22:
                return ((f2.m_2) o).c ? 30.0 : 90.0;
            case 23:
                return ((f2.m_2) o).h;
            case 24:
                return ((f2.m_2) o).c ? 10.0 : 96.0;
            case 25:
                return ((f2.m_2) o).f;
            case 26: {
                final f2.m_2 scheme = (f2.m_2) o;
                final boolean isDark = scheme.c;
                final f2.p_2 palette = scheme.f;
                final double darkTone = 30.0;
                double tone;
                if (isDark) {
                    tone = 30.0;
                } else {
                    tone = 90.0;
                }
                Double result;
                // A MONOCHROME variant returns 30 for dark and 85 for light before any chroma
                // search.
                if (scheme.b == Variant.MONOCHROME) {
                    result = !isDark ? 85.0 : darkTone;
                } else if (!com.bumptech.glide.load.data.j_2.m(scheme)) {
                    result = tone;
                } else {
                    final double hue = palette.a;
                    final double chroma = palette.b;
                    final boolean towardsLight = scheme.c;
                    // closest keeps the candidate whose chroma b is nearest the palette chroma,
                    // and peakChroma keeps the highest chroma seen so far, so the loop can stop
                    // once chroma starts falling.
                    f2.e_2 closest = f2.e_2.a(hue, chroma, tone);
                    double peakChroma = closest.b;
                    // Step the tone until the requested chroma is reached or stops improving
                    if (peakChroma < chroma) {
                        while (closest.b < chroma) {
                            // With c set, the tone walks up by 1, otherwise down by 1; a light
                            // scheme starting at 90 tries 89, 88 and so on until a candidate is
                            // within 0.4 of the target or drops below the peak.
                            tone += !towardsLight ? -1.0 : 1.0;
                            final f2.e_2 candidate = f2.e_2.a(hue, chroma, tone);
                            final double candidateChroma = candidate.b;
                            if (peakChroma > candidateChroma || Math.abs(candidateChroma - chroma) < 0.4) {
                                break;
                            }
                            if (Math.abs(candidate.b - chroma) < Math.abs(closest.b - chroma)) {
                                closest = candidate;
                            }
                            peakChroma = Math.max(peakChroma, candidate.b);
                        }
                    }
                    // j_2.q receives a fresh e_2 built at the final stepped tone, together with
                    // the scheme.
                    result = com.bumptech.glide.load.data.j_2.q(f2.e_2.a(palette.a, palette.b, tone), scheme);
                }
                return result;
            }
            case 27:
                return ((f2.m_2) o).c ? 6.0 : 98.0;
            case 28:
                return ((f2.m_2) o).h;
            default:
                // Covers every kind not listed above, returning 100 when c is set and 0 otherwise.
                return ((f2.m_2) o).c ? 100.0 : 0.0;
        }
    }
}
