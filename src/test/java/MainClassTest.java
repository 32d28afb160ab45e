/*
 * Tests MainClass end to end by writing a definition count, that many definition lines and one
 * expression to standard input, then checking the single printed line. Cases cover expansion,
 * merging of exp factors, substitution of defined functions, differentiation and the printed form.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

/**
 * Feeds standard input to MainClass.main and reads the printed line. Term order follows a HashMap
 * keyed by identity, so results of several terms are compared as sets.
 */
class MainClassTest {
    /**
     * Swaps in byte streams and restores the previous System.in and System.out in finally, so a
     * main that throws does not leave later tests redirected; trim drops the trailing line break.
     */
    private static String run(String input) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes()));
            System.setOut(new PrintStream(buffer));
            MainClass.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return buffer.toString().trim();
    }

    /**
     * Splits at each '+' or '-' outside parentheses; a '-' stays with its term.
     */
    private static Set<String> terms(String output) {
        Set<String> terms = new HashSet<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < output.length(); i++) {
            char c = output.charAt(i);
            // Depth rises at '(' and falls at ')', so signs inside exp(...) or any other
            // parentheses never split a term.
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            // i > 0 stops a leading '-' from producing an empty first term; for example
            // "-x^2+3*x-1" yields "-x^2", "3*x" and "-1".
            if (depth == 0 && i > 0 && (c == '+' || c == '-')) {
                terms.add(output.substring(start, i));
                start = c == '-' ? i : i + 1;
            }
        }
        // The text after the last top-level sign, or the whole output when there is none, forms
        // the final term.
        terms.add(output.substring(start));
        return terms;
    }

    @Test
    void expandsAndMergesLikeTerms() {
        assertEquals(Set.of("-x^2", "3*x", "-1"), terms(run("0\n-(x-1)^2+x\n")));
    }

    @Test
    void mergesExponentialFactors() {
        assertEquals("exp(x)^3", run("0\nexp(x)*exp((2*x))\n"));
    }

    @Test
    void substitutesDefinedFunctions() {
        String output = run("2\nf(y, x)=x-y^2\ng(x)=f(x,2)*exp(x)\ng(x^2)\t+ f(1,x)\n");
        assertEquals(Set.of("2*exp(x^2)", "-x^4*exp(x^2)", "x", "-1"), terms(output));
    }

    @Test
    void differentiatesWithProductRule() {
        assertEquals(Set.of("exp(x)", "x*exp(x)"), terms(run("0\ndx(x*exp(x))\n")));
    }

    @Test
    void printsAndParsesByTheRules() {
        assertEquals("0", run("0\n(x+1)^2-x^2-2*x-1\n"));
        assertEquals("exp(x)^6", run("0\nexp((6*x))\n"));
        String kept = run("0\nexp((2*x+2))\n");
        assertTrue(kept.startsWith("exp((") && kept.endsWith("))"), kept);
        // Offsets 5 and length minus 2 strip "exp((" and "))", leaving the inner sum to split.
        assertEquals(Set.of("2*x", "2"), terms(kept.substring(5, kept.length() - 2)));
        assertEquals("exp((-x))", run("0\nexp((-x))\n"));
        assertEquals("1", run("0\n(x+1)^0\n"));
        assertEquals("-1", run("0\n-(x+1)^0\n"));
        assertEquals("1", run("0\nexp(x)*exp((-x))\n"));
        // A "+-" sign run and the exponent "+02" are accepted, giving -3*x^2.
        assertEquals("-3*x^2", run("0\n+-3*x^+02\n"));
        assertEquals("x", run("0\nx+2*w\n"));
    }
}
