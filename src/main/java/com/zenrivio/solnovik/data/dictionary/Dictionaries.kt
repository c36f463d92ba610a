package com.zenrivio.solnovik.data.dictionary

/** dictionary.json: per attribute, the text each value is replaced with before upload. */
class Dictionaries(val dictionaries: HashMap<String, HashMap<String, String>>?)
