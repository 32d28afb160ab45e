/*
 * Reads a count, that many function definitions and one expression line, then strips spaces and
 * tabs. It parses the expression against the definitions keyed by name and prints the expanded
 * result.
 */
import java.util.HashMap;
import java.util.Scanner;

public class MainClass {
    public static void main(String[] args) {
        Scanner scanner = new Scanner(System.in);
        int n = scanner.nextInt();
        // Drops the rest of the count line before the definitions are read.
        scanner.nextLine();
        HashMap<String,Function> funcMap = new HashMap<>();
        for (int i = 1;i <= n;i++) {
            Function function = new Function(scanner.nextLine().replaceAll("[ \t]",""));
            funcMap.put(function.getName(),function);
        }
        String expression = scanner.nextLine();
        expression = expression.replaceAll("[ \t]","");
        expression = expression.replaceAll("exp","ep");
        Lexer lexer = new Lexer(expression);
        Parser parser = new Parser(lexer,funcMap);
        Polynomial expr = parser.parseExpression(true);
        System.out.println(expr);
    }
}
