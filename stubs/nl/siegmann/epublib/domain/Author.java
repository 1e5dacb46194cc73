// Stands in for epublib (nl.siegmann.epublib, not served here): a creator, split at the last space
// into first and last name.
package nl.siegmann.epublib.domain;

public class Author {
    private final String firstname;
    private final String lastname;

    public Author(String firstname, String lastname) {
        this.firstname = firstname;
        this.lastname = lastname;
    }

    public String getFirstname() { return firstname; }
    public String getLastname() { return lastname; }
}
