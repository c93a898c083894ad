package unnamed;

/**
 * Example: an object of class a.b.Foo with identity hash 0x1b6d3586 appends "Foo{1b6d3586". No
 * closing brace is appended, and null appends "null" with no brace.
 */
public class ObjectFormatter {

    // aggiunge a s il nome della classe di o senza package, seguito da '{' e dal codice
    // hash di identita' in esadecimale; se o e' null aggiunge la stringa "null"

    public static void appendObjectDescription(Object o, StringBuilder s) {

        String classText;

        if(o == null) {
            // gestisce la condizione in cui l'oggetto di cui si deve
            // stampare la descrizione e' null
            classText = "null";
        }
        else {
            // prende il nome semplice della classe
            classText = o.getClass().getSimpleName();

            if((classText == null) ||
                    (classText.length() <= 0)) {
                // nome semplice vuoto (ad es. classi anonime): ricava il nome
                // dal nome completo tagliando il package
                classText = o.getClass().getName();
                int index = classText.lastIndexOf('.');

                // A name with no dot is kept whole, while "a.b.Outer$1" becomes "Outer$1".
                if(index > 0) {
                    classText = classText.substring(index + 1);
                }
            }

            s.append(classText);
            s.append('{');

            classText = Integer.toHexString(System.identityHashCode(o));
        }

        // appende il codice hash di identita', oppure "null"
        s.append(classText);
    }
}
