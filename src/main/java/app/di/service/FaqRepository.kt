/*
 * Wraps a FAQService given at construction and keeps no shared instance.
 */
package app.di.service

import com.valrizo.selrozo.data.api.FAQService

class FaqRepository(val faqService: FAQService)
