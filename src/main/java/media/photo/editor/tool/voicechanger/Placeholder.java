/*
 * An empty class with no fields or methods.
 */
package media.photo.editor.tool.voicechanger;

public class Placeholder {
}
